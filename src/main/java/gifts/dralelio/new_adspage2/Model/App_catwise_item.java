/*
 * Holds one app record of a category listing as eight String fields with plain getters and
 * setters. There is no constructor or validation, so any field never set stays null.
 */
package gifts.dralelio.new_adspage2.Model;

public class App_catwise_item {
	
	String app_desc;
	String app_id;
	/**
	 * Appcatwise_adapter passes this value to Picasso with no prefix, so it is read as a complete
	 * image location.
	 */
	String app_img;
	String app_name;
	String cat_id;
	/**
	 * Kept as text only; nothing here parses it as a date.
	 */
	String date_added;
	String package_name;
	String sc_id;
	public String getApp_desc() {
		return app_desc;
	}
	public String getApp_id() {
		return app_id;
	}
	public String getApp_img() {
		return app_img;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getCat_id() {
		return cat_id;
	}
	public String getDate_added() {
		return date_added;
	}
	public String getPackage_name() {
		return package_name;
	}
	public String getSc_id() {
		return sc_id;
	}
	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public void setApp_img(String app_img) {
		this.app_img = app_img;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setDate_added(String date_added) {
		this.date_added = date_added;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}
	
	
	
	
}
