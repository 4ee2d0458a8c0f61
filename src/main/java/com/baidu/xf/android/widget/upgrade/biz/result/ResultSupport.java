/*
 * Implements the result contract as a plain holder that can be passed through a Parcel. Success
 * starts true unless the constructor says otherwise, and code and message start null. All models
 * live in one HashMap shared by getModel, setModel and getModels. writeToParcel and readFromParcel
 * must handle the four fields in the same order, because a Parcel is read back by position;
 * CREATOR is what the platform uses to rebuild an instance.
 */
package com.baidu.xf.android.widget.upgrade.biz.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ResultSupport implements ResultDO {

	 /**
	  * Defaults to true, so a result built with the no-argument constructor reports success until
	  * setSuccess(false) is called.
	  */
	 private  boolean success = true;

    private  String  resultCode;

    private  String  resultMsg;
	 
	 /**
	  * Created by the field initializer before any constructor body runs, so the parcel
	  * constructor can read entries straight into it.
	  */
	 private  Map<String, Object> models    = new HashMap<String, Object>();

	public ResultSupport(){
		
	}
	
	public ResultSupport(boolean success){
		this.success = success;
	}
	
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	 public  String getResultCode() {
	        return resultCode;
	    }

	    public String getResultMsg() {
	        return resultMsg;
	    }

	    public void setResultCode(String resultCode) {
	        this.resultCode = resultCode;
	    }

	    public void setResultMsg(String resultMsg) {
	        this.resultMsg = resultMsg;
	    }

	    /**
	     * Returns null both for an absent key and for a key stored with a null value, since
	     * HashMap accepts null keys and values.
	     */
	    public Object getModel(String key) {
	        return getModels().get(key);
	    }

	    public void setModel(String key, Object value) {
	        getModels().put(key, value);
	    }
	    
	    /**
	     * Returns the live field itself, so changes made through it are seen by getModel and by
	     * writeToParcel.
	     */
	    public Map<String, Object> getModels() {
	        return models;
	    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<ResultSupport> CREATOR = new ResultSupportCreator();

	/******************************************************************
		     parcelable 方法
	 ******************************************************************/
    /**
     * Create a ResultSupport from a Parcel.
     *
     * @param source The Parcel containing the parcelled data.
     */
	private ResultSupport(Parcel source) {
		readFromParcel(source);
	}
	
    /**
     * Load the fields of this result from the parcel.
     *
     * @param source The Parcel containing the parcelled data.
     */
	protected void readFromParcel(Parcel source) {
		// Must mirror writeToParcel: the boxed success flag, then code, then message, then the
		// map; the cast holds because writeValue stored a Boolean.
		success = (Boolean) source.readValue(Boolean.class.getClassLoader());
		resultCode = source.readString();
		resultMsg = source.readString();
		// Entries are added to the existing map, and this class loader resolves any parcelable or
		// serializable values in it.
		source.readMap(models, ResultSupport.class.getClassLoader());
    }
	
	/**
     * Write your object's data to the passed-in Parcel.
     *
     * @param dest The destination Parcel to which the object's data
     *              should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or
     *              {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeValue(success);
    	dest.writeString(resultCode);
    	dest.writeString(resultMsg);
    	// Every model value must be a type Parcel can write, such as the Integer and String values
    	// stored by the version check, or writing fails at runtime.
    	dest.writeMap(models);
    }
	
	static class ResultSupportCreator implements Parcelable.Creator<ResultSupport> {
        /**
         * Read your object from a Parcel.
         * <p/>
         * When you extend this interface you should create a new class variable and
         * declare it as final. After creating your class in
         * <code>Parcelable.Creator.createFromParcel(Parcel)</code> you can populate
         * your object's properties using the passed in Parcel to the class's
         * constructor.
         *
         * @param source The Parcel containing the parcelled data.
         */
        public ResultSupport createFromParcel(Parcel source) {
            return new ResultSupport(source);
        }

        /**
         * Allocate a new array of your object's defined type. When you
         * extend this interface you should not perform any actions in this method other
         * than constructing the new array.
         */
        public ResultSupport[] newArray(int size) {
            return new ResultSupport[size];
        }
    }
}
