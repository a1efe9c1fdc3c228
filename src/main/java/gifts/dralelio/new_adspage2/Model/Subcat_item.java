/*
 * Holds one subcategory as four String fields that stay null until set. Subcat_adapter reads only
 * sc_img, appending it to API.APICATPATH to build the image address.
 */
package gifts.dralelio.new_adspage2.Model;

public class Subcat_item {
	
	String cat_id;
	String sc_id;
	String sc_img;
	String sc_name;
	public String getCat_id() {
		return cat_id;
	}
	public String getSc_id() {
		return sc_id;
	}
	public String getSc_img() {
		return sc_img;
	}
	public String getSc_name() {
		return sc_name;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}
	public void setSc_img(String sc_img) {
		this.sc_img = sc_img;
	}
	public void setSc_name(String sc_name) {
		this.sc_name = sc_name;
	}

	
	
	
}
