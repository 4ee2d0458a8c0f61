/*
 * Wraps the app's photo endpoints. Each method builds an endpoint URL with ApiUtils.buildUrl,
 * collects its arguments into a string map through a RequestParams bound to the inherited context,
 * and hands both to NetClient with an anonymous result builder and the caller's listener. Most
 * builders return a model holding the status as a string, msg and the raw data. The like-list and
 * album queries instead put a Gson-parsed list under "list". No state is kept between calls, so
 * methods can be called in any order, and queryPhotoWithType only routes to the hot, follow and
 * nearby queries.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.android.snowball.bean.AlbumPhoto;
import com.ixvono.android.snowball.bean.PhotoShowSourceType;
import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;
import com.ixvono.android.snowball.utils.ApiUtils.StatusArrayResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusObjectResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StatusStringResultBuilder;
import com.ixvono.android.snowball.utils.ApiUtils.StringPairResultBuilder;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Every RequestParams in this class is built from the context field inherited from
 * AbstractServiceImpl.
 */
public class PhotoServiceIml extends AbstractServiceImpl implements
		PhotoService {

	public PhotoServiceIml(Context context) {
		super(context);
	}

	/**
	 * Sends uid, pid, buid and content as GET parameters and reads the reply with
	 * StatusObjectResultBuilder.
	 */
	@Override
	public void addComment(String pid, long uid, long buid, String content,
			final ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.addComment");

		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("pid", pid).put("buid", buid).put("content", content)
				.build();
		NetClient.get(context, url, params, new StatusObjectResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				// The status is stored as a String, so an int 1 becomes "1". Readers of the model
				// must compare it against strings, not ints; the same holds in every
				// status/msg/data model below.
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				// Logs the whole model under the tag "model" on each reply. The three feed
				// queries, getPhotoInfo and queryTag skip this log.
				Log.d("model", model.toString());
				return model;
			}
		}, listener);
	}

	/**
	 * Uploads the image at path file as the multipart part named "image", with uid, content, tag
	 * and the coordinates as the other parameters.
	 */
	@Override
	public void addPhoto(long uid, String file, String content, String tag,
			float latitude, float longitude, final ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.addPhoto");
		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("content", content).put("tag", tag)
				.put("latitude", latitude).put("longitude", longitude).build();

		// When file is null or empty, nothing is sent and listener is never called, so the caller
		// gets no callback in that case.
		if (!TextUtils.isEmpty(file)) {
			// 若设置文件上传路径，则使用文件上传
			File image = new File(file);
			NetClient.postFile(context, url, image, "image", params,
					new StatusStringResultBuilder() {

						// This builder supplies data as a String, which goes into the model
						// unchanged.
						@Override
						protected Map<String, Object> buildModel(String rawData,
								String msg, int status)
								throws JSONException {
							Map<String, Object> model = new HashMap<String, Object>();
							model.put("status", status + "");
							model.put("msg", msg);
							model.put("data", rawData);
							Log.d("model", model.toString());
							return model;
						}
					}, listener);
		}
	}

	/**
	 * Removes comment commentId from photo pid for user uid. Unlike addComment, it reads the reply
	 * with StatusArrayResultBuilder, but it builds the same status/msg/data model.
	 */
	@Override
	public void deleteComment(String commentId, String pid, long uid,
			ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.deleteComment");
		Map<String, String> params = new RequestParams(context).put("commentId",
				commentId).put("uid", uid).put("pid", pid).build();
		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				Log.d("model", model.toString());
				return model;
			}
		}, listener);
	}

	@Override
	public void deletePhoto(String pid, long uid, ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.deletePhoto");
		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("pid", pid).build();
		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				Log.d("model", model.toString());
				return model;
			}
		}, listener);
	}

	/**
	 * isLike picks the endpoint. True uses api.v3.photo.like, the same request as like(); false
	 * uses api.v3.photo.disLike. Both send the same uid and pid.
	 */
	@Override
	public void doLike(final String pid, final long uid, boolean isLike,
			ResultListener listener) {
		String url;
		if (isLike) {
			url = ApiUtils.buildUrl("api.v3.photo.like");
		} else {
			url = ApiUtils.buildUrl("api.v3.photo.disLike");
		}

		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("pid", pid).build();
		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				Log.d("model", model.toString());
				return model;
			}

		}, listener);
	}

	/**
	 * isOffLine is passed through to the NetClient.get overload that takes it.
	 */
	@Override
	public void getPhotoInfo(String pid, long uid, int page, float latitude,
			float longitude, ResultListener listener, boolean isOffLine) {
		String url = ApiUtils.buildUrl("api.v3.photo.getPhotoInfo");

		Map<String, String> params = new RequestParams(context).put("pid", pid)
				.put("uid", uid).put("pageSize", page)
				.put("latitude", latitude).put("longitude", longitude).build();

		NetClient.get(context, url, params, new StatusObjectResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				return model;
			}
		}, listener, isOffLine);
	}

	/**
	 * Same request and model as doLike with isLike set to true.
	 */
	@Override
	public void like(String pid, long uid, ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.like");

		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("pid", pid).build();
		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				Log.d("model", model.toString());
				return model;
			}
		}, listener);
	}

	/**
	 * unitId is sent under the key commentId, alongside page and pageSize.
	 */
	@Override
	public void queryCommentById(String pid, int page, int pageSize,
			String unitId, ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryCommentById");
		Map<String, String> params = new RequestParams(context).put("pid", pid)
				.put("page", page).put("pageSize", pageSize)
				.put("commentId", unitId).build();
		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				Log.d("model", model.toString());
				return model;
			}
		}, listener);
	}

	/**
	 * unitId is sent under the key pid. queryHot and queryNear send the same parameter set to
	 * their own endpoints, and all three forward isOffLine to NetClient.
	 */
	@Override
	public void queryFollow(long uid, int page, int pageSize,
			float latitude, float longitude, String unitId,
			ResultListener listener, boolean isOffLine) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryFollow");
		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("page", page).put("pageSize", pageSize)
				.put("latitude", latitude).put("longitude", longitude)
				.put("pid", unitId).build();

		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				return model;
			}
		}, listener, isOffLine);
	}

	@Override
	public void queryHot(long uid, int page, int pageSize, float latitude,
			float longitude, String unitId, ResultListener listener,
			boolean isOffLine) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryHot");

		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("page", page).put("pageSize", pageSize)
				.put("latitude", latitude).put("longitude", longitude)
				.put("pid", unitId).build();

		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				return model;
			}
		}, listener, isOffLine);
	}

	/**
	 * Builds a list of users who liked photo pid rather than the usual status/msg/data model.
	 */
	@Override
	public void queryLike(String pid, int page, String unitId, int type,
			ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryLike");
		Map<String, String> params = new RequestParams(context).put("pid", pid)
				.put("page", page).put("pageSize", type).put("unitId", unitId)
				.build();

		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				// The model holds only a "list" entry, with no status or msg, so listeners must
				// not read those keys from this reply.
				Map<String, Object> model = new HashMap<String, Object>();
				Gson gson = GsonUtils.getGson();

				// A TypeToken subclass is needed because ArrayList<LikeUserBean> cannot be written
				// as a class literal under erasure. Gson reads the element type from it.
				Type type = new TypeToken<ArrayList<LikeUserBean>>() {
				}.getType();

				// rawData is turned back into JSON text with toString and then parsed into
				// LikeUserBean items. A null rawData throws NullPointerException here.
				model.put("list",
						(ArrayList<LikeUserBean>) gson.fromJson(rawData
								.toString(), type));
				return model;
			}
		}, listener);
	}

	@Override
	public void queryMyLike(String unitId, int page, int pageSize,
			String myUid, float latitude, float longitude,
			ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryMyLike");

		Map<String, String> params = new RequestParams(context).put("uid",
				unitId).put("page", page).put("pageSize", pageSize).put(
				"unitid", myUid).put("latitude", latitude).put("longitude",
				longitude).build();
		// StringPairResultBuilder passes two strings, and only the first, the data JSON, is used.
		// Gson returns null for a null string, so "list" can be null.
		NetClient.get(context, url, params, new StringPairResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String data, String ignored)
					throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				ArrayList<AlbumPhoto> photos = GsonUtils.getGson().fromJson(
						data, new TypeToken<ArrayList<AlbumPhoto>>() {
						}.getType());
				model.put("list", photos);
				return model;
			}
		}, listener);
	}

	@Override
	public void queryNear(long uid, int page, int pageSize, float latitude,
			float longitude, String unitId, ResultListener listener,
			boolean isOffLine) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryNear");
		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("page", page).put("pageSize", pageSize)
				.put("latitude", latitude).put("pid", unitId)
				.put("longitude", longitude).build();

		NetClient.get(context, url, params, new StatusArrayResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				return model;
			}
		}, listener, isOffLine);
	}

	/**
	 * Parses the reply exactly as queryMyLike does, into a "list" of AlbumPhoto.
	 */
	@Override
	public void queryPhotoByUid(String unitId, int pageSize, int uid,
			String myUid, float latitude, float longitude,
			ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v3.photo.queryPhotoByUid");

		Map<String, String> params = new RequestParams(context).put("uid",
				unitId).put("page", pageSize).put("pageSize", uid)
				.put("pid", myUid).put("latitude", latitude).put("longitude",
						longitude).build();

		NetClient.get(context, url, params, new StringPairResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String data, String ignored)
					throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				ArrayList<AlbumPhoto> photos = GsonUtils.getGson().fromJson(
						data, new TypeToken<ArrayList<AlbumPhoto>>() {
						}.getType());
				model.put("list", photos);
				return model;
			}
		}, listener);
	}

	@Override
	public void queryPhotoWithType(PhotoShowSourceType.PHOTO_SOURCE_TYPE type,
			long uid, int page, int pageSize, float latitude, float longitude,
			String unitId, ResultListener listener, boolean isOffLine) {
		// A null type throws NullPointerException at this switch. Example: FOLLOW with page 2
		// calls queryFollow with page 2 and every other argument unchanged.
		switch (type) {
		case HOT:
			queryHot(uid, page, pageSize, latitude, longitude, unitId,
					listener, isOffLine);
			break;
		case FOLLOW:
			queryFollow(uid, page, pageSize, latitude, longitude, unitId,
					listener, isOffLine);
			break;
		case NEARBY:
			queryNear(uid, page, pageSize, latitude, longitude, unitId,
					listener, isOffLine);
			break;
		// Any other constant sends no request and never calls listener.
		default:
			break;
		}
	}

	/**
	 * Puts no fields of its own into the parameters, and the endpoint name sits under
	 * api.v2.photo2 rather than api.v3.photo.
	 */
	@Override
	public void queryTag(ResultListener listener) {
		String url = ApiUtils.buildUrl("api.v2.photo2.queryTag");
		Map<String, String> params = new RequestParams(context).build();
		NetClient.get(context, url, params, new StatusObjectResultBuilder() {

			@Override
			protected Map<String, Object> buildModel(String msg, int status,
					Object rawData) throws JSONException {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("status", status + "");
				model.put("msg", msg);
				model.put("data", rawData);
				return model;
			}
		}, listener);
	}

}
