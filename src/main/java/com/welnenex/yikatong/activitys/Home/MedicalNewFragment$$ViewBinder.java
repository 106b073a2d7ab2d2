/*
 * Binds the two views that MedicalNewFragment fills, by their required IDs, and clears both fields
 * again in unbind.
 */
package com.welnenex.yikatong.activitys.Home;

import butterknife.ButterKnife;

import com.welnenex.yikatong.R;

public class MedicalNewFragment$$ViewBinder<T extends MedicalNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.swipeToLoadLayout = null;
  }
}
