/*
 * Serializable update descriptor with a private UpdateVersion string, null until set, and
 * HasUpdate, UpdateMessage and UpdateURL, which default to 0 and empty strings. Those three are
 * public as well as having accessors, so callers can read or write them without going through the
 * methods.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class AppUpdateInfo implements Serializable {
	private String UpdateVersion;
	public int HasUpdate = 0;
	public String UpdateMessage = "";
	public String UpdateURL = "";

	public int getHasUpdate() {
		return HasUpdate;
	}

	public void setHasUpdate(int hasUpdate) {
		HasUpdate = hasUpdate;
	}

	public String getUpdateMessage() {
		return UpdateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		UpdateMessage = updateMessage;
	}

	public String getUpdateURL() {
		return UpdateURL;
	}

	public void setUpdateURL(String updateURL) {
		UpdateURL = updateURL;
	}

	public String getUpdateVersion() {
		return UpdateVersion;
	}

	public void setUpdateVersion(String updateVersion) {
		UpdateVersion = updateVersion;
	}

}
