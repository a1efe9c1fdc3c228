package gifts.dralelio.new_adspage2.Model;

/**
 * Plain data holder for a category; cat_img is relative to API.APICATPATH.
 */
public class Cat_item {
	
	String cat_id;
	String cat_img;
	String cat_name;
	public String getCat_img() {
		return cat_img;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	/**
	 * Stored as given with no prefix, so it stays relative to API.APICATPATH.
	 */
	public void setCat_img(String cat_img) {
		this.cat_img = cat_img;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
}
