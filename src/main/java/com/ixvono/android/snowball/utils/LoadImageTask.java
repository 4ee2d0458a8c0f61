/*
 * Loads a chat image thumbnail in the background and shows it in a chat list ImageView. The
 * background step decodes the thumbnail file to a 70dp square. If there is no thumbnail and the
 * message is outgoing, it decodes the local full-size file instead. The UI step rounds the
 * corners, caches the bitmap, sizes the view by orientation and makes it open ShowBigImage on
 * click. When nothing was decoded and the message failed, the message is fetched again in a new
 * thread if the network is up.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.ixvono.android.snowball.activity.ShowBigImage;

import java.io.File;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

	String thumbnailPath = null;
	String localFullSizePath = null;
	String remotePath = null;
	EMMessage message = null;
	ChatType chatType;

	private ImageView iv = null;
	Activity activity;

	@Override
	protected Bitmap doInBackground(Object... args) {
		// Callers must pass seven args in this exact order: thumbnail path, local full path,
		// remote path, chat type, ImageView, Activity and message. Any other order fails at the
		// casts, and onPostExecute later reads the fields set here.
		thumbnailPath = (String) args[0];
		
		localFullSizePath = (String) args[1];
		remotePath = (String) args[2];
		chatType = (ChatType) args[3];
		iv = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		
		// Only outgoing messages fall back to the local original. A received message with no
		// thumbnail yields null.
		if (new File(thumbnailPath).exists()) {
			return com.easemob.util.ImageUtils.decodeScaleImage(thumbnailPath,
					CWSys.getPxByDpi(activity, 70),
					CWSys.getPxByDpi(activity, 70));
		} else if (message.direct == Direct.SEND) {
			return com.easemob.util.ImageUtils.decodeScaleImage(localFullSizePath,
					CWSys.getPxByDpi(activity, 70),
					CWSys.getPxByDpi(activity, 70));
		}
		// A null result sends onPostExecute into the refetch branch instead of the display branch.
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null && iv != null) {
			
			iv.setImageBitmap(ImageUtils.GetRoundedCornerBitmap(result, 10));
          // The cache is keyed by thumbnail path and stores the unrounded bitmap.
          ImageCache.getInstance().put(thumbnailPath, result);
          
          // Landscape images default to 200x150 dp. For example, a 300x400 result has width less
          // than height, so it becomes 150x200, and a square becomes 150x150.
          int w = 200;
          int h = 150;
          if(result.getWidth()<result.getHeight()){
          	h	= 200;
          	w = 150;
          }else if(result.getWidth()==result.getHeight()){
          	w	= 150;
          	h 	= 150;
          }
		  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CWSys.getPxByDpi(activity, w), CWSys.getPxByDpi(activity, h));
		  iv.setLayoutParams(params);
		  iv.setClickable(true);
			iv.setTag(thumbnailPath);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (thumbnailPath != null) {
						Intent intent = new Intent(activity, ShowBigImage.class);
						File file = new File(localFullSizePath);
						// ShowBigImage gets either a "uri" extra for the existing local file or a
						// "remotepath" extra, never both.
						if (file.exists()) {
							Uri uri = Uri.fromFile(file);
							intent.putExtra("uri", uri);
						} else {
							// The local full size pic does not exist yet.
							// ShowBigImage needs to download it from the server
							// first
							intent.putExtra("remotepath", remotePath);
						}
						if (message.getChatType() != ChatType.Chat) {
						}
						if (message != null && message.direct == EMMessage.Direct.RECEIVE
								&& !message.isAcked) {
							// The message is flagged as acked before the server call, so later
							// clicks skip it even if the call throws. The exception is only
							// printed.
							message.isAcked = true;
							// ack msg
							try {
								EMChatManager.getInstance().ackMessageRead(message.getFrom(),
										message.getMsgId());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						activity.startActivity(intent);

					}
				}
			});
		}else{
			// This refetch does not update the view; nothing here redraws the image afterwards.
			if (message.status == Status.FAIL) {
				if (CommonUtils1.isNetWorkConnected(activity)) {
					new Thread(new Runnable() {
						public void run() {
							EMChatManager.getInstance().asyncFetchMessage(message);
						}
					}).start();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
