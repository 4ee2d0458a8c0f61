/*
 * Click listener created with the member adapter and a row position, both stored in fields for the
 * click.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

public class ZankPhotoMemberAdapter$MyOnlick implements View.OnClickListener {
		
		final ZankPhotoMemberAdapter adapter;
		
		private int position = 0;
		public ZankPhotoMemberAdapter$MyOnlick(ZankPhotoMemberAdapter adapter,int position){
			this.adapter=adapter;
			this.position=position;
			
		}
		@Override
		public void onClick(View v) {
			
		}
	}
