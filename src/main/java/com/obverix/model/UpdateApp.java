/*
 * Reply to the version check: it extends Msg with whether a newer version exists, its download
 * URL, an update type and update notes, plus an announcement status and URL.
 */
package com.obverix.model;

public class UpdateApp extends Msg {
	private boolean announcemenstatus;
	private String announcementurl;
	private String updatecontent;
	private boolean newversion;
	private String versionurl;
	private String updatetype;

	public void setAnnouncemenstatus(boolean announcemenstatus) {
		this.announcemenstatus = announcemenstatus;
	}
	public void setAnnouncementurl(String announcementurl) {
		this.announcementurl = announcementurl;
	}
	public String getUpdatecontent() {
		return updatecontent;
	}
	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}
	/**
	 * Autoboxes the primitive field, so the result is never null and reads false until set.
	 */
	public Boolean getNewversion() {
		return newversion;
	}
	public void setNewversion(boolean newversion) {
		this.newversion = newversion;
	}
	public String getVersionurl() {
		return versionurl;
	}
	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}
	/**
	 * In InitTest, type "1" ends init with update and hides the next button, while "2" keeps it
	 * and init succeeds.
	 */
	public String getUpdatetype() {
		return updatetype;
	}
	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}
}
