/*
 * Tracks the current user's downloaded emoticon packages and the download state of each package.
 * It persists them through UserSettings as a comma-joined id list plus one JSON string per package
 * id. getInstance reloads from settings whenever the current uid differs from the one last loaded,
 * so each user sees only their own packages.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.android.snowball.bean.EmoticonPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EmoticonManager {

    public static enum DownloadState { NORMAL, DOWNLOADED, DOWNLOADING };
	private static EmoticonManager instance;

	private String userId = "";

	private List<EmoticonPackage> packages = new ArrayList<EmoticonPackage>();
	private Map<String, DownloadState> downloadStatuses = new ConcurrentHashMap<String, DownloadState>();

	private EmoticonManager() {
	}

	public static synchronized EmoticonManager getInstance() {
		if (instance == null) {
			instance = new EmoticonManager();
		}

		if (!UserSettings.getInstance().getCurrentUid().equals(instance.userId)) {
			instance.reload();
		}
		return instance;
	}

	public DownloadState getStatus(String id) {
		// An id that was never set reports NORMAL. DOWNLOADING only appears when a caller sets it
		// through setStatus.
		if (downloadStatuses.containsKey(id)) {
			return downloadStatuses.get(id);
		} else {
			return DownloadState.NORMAL;
		}
	}

	public void saveDownloadedIds(Context context) {
		StringBuilder ids = new StringBuilder();
		for (EmoticonPackage pack : packages) {
			ids.append(pack.getId()).append(",");
		}
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
		}

		UserSettings.getInstance().setEmoticonPackages(ids.toString());
	}

	public void addPackage(Context context, EmoticonPackage pack) {
		UserSettings userSettings = UserSettings.getInstance();
		packages.add(pack);
		// Updates the status, the package JSON and the id list together, so that reload can
		// rebuild the same state from settings.
		setStatus(pack.getId(), DownloadState.DOWNLOADED);
		userSettings.setPackId(pack.getId(), GsonUtils.getGson().toJson(pack));
		saveDownloadedIds(context);
	}

	public void setStatus(String id, DownloadState state) {
		downloadStatuses.put(id, state);
	}

	public void reload() {
		UserSettings userSettings = UserSettings.getInstance();
		userId = userSettings.getCurrentUid();
		// Replaces the old collections with new ones, so a list taken earlier from getPackages
		// still holds the previous user's packages.
		packages = new ArrayList<EmoticonPackage>();
		downloadStatuses = new ConcurrentHashMap<String, DownloadState>();

		String ids = userSettings.getEmoticonPackages();
		if (!TextUtils.isEmpty(ids)) {
			String[] idArray = ids.split(",");
			com.google.gson.Gson gson = GsonUtils.getGson();
			for (String id : idArray) {
				String packStr = userSettings.getPackId(id);
				// An id with no stored JSON is skipped.
				if (!TextUtils.isEmpty(packStr)) {
					EmoticonPackage pack = gson.fromJson(packStr, EmoticonPackage.class);
					packages.add(pack);
					downloadStatuses.put(pack.getId(), DownloadState.DOWNLOADED);
				}
			}
		}
	}

	public List<EmoticonPackage> getPackages() {
		return packages;
	}
}
