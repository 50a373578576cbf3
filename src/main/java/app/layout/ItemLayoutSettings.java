/*
 * Supplies the superclass with a bottom-navigation item layout and its default margin through two
 * resource-ID overrides, passing the context straight through.
 */
package app.layout;

import android.content.Context;

import com.ixtarel.santabiblia.R;

import z2.e_2;

public final class ItemLayoutSettings extends e_2 {

  public ItemLayoutSettings(Context context) {
    super(context);
  }

  @Override
  public int getItemLayoutResId() {
    return R.layout.design_bottom_navigation_item;
  }

  @Override
  public int getItemDefaultMarginResId() {
    return R.dimen.design_bottom_navigation_margin;
  }
}
