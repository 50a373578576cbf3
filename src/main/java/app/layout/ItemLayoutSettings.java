package app.layout;

import android.content.Context;

import z2.e_2;

/**
 * Supplies fixed resource ids for the item layout and its default margin.
 */
public final class ItemLayoutSettings extends e_2 {

  public ItemLayoutSettings(Context context) {
    super(context);
  }

  @Override
  public int getItemLayoutResId() {
    return 2131492905;
  }

  @Override
  public int getItemDefaultMarginResId() {
    return 2131165295;
  }
}
