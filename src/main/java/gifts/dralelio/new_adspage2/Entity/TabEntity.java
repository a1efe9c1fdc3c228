/*
 * Supplies a text-only tab to the flyco tab layout. The title is returned as given, and both icon
 * getters return 0.
 */
package gifts.dralelio.new_adspage2.Entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    public String title;




  public TabEntity(String title) {
    this.title = title;

  }

  @Override
  public String getTabTitle() {
    return title;
  }

  @Override
  public int getTabSelectedIcon() {
    return 0;
  }

  @Override
  public int getTabUnselectedIcon() {
    return 0;
  }

  

}
