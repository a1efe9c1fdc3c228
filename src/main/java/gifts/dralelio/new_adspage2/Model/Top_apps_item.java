/*
 * Holds one top-app entry as five String fields with getters and setters. Topapps_Adapter uses
 * only app_img, loaded as a full location, and num_downloads.
 */
package gifts.dralelio.new_adspage2.Model;

public class Top_apps_item {
	
	String app_img;
	String app_name;
	String category;
	/**
	 * Kept as text, so any formatting it carries is displayed unchanged.
	 */
	String num_downloads;
	String package_name;
	public String getApp_img() {
		return app_img;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getCategory() {
		return category;
	}
	public String getNum_downloads() {
		return num_downloads;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setApp_img(String app_img) {
		this.app_img = app_img;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setNum_downloads(String num_downloads) {
		this.num_downloads = num_downloads;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	
	
	
	
}
