/*
 * Resolves data-binding classes for this module. The only registered layout,
 * activity_splash_screen, maps to a local constant, and getDataBinder turns a view inflated from
 * it into a LoginBinding after checking the view's tag. getDataBinders adds the base-adapters
 * mapper as a dependency.
 */
package com.welneren;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attendance.databinding.LoginBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static final int LAYOUT_ACTIVITYSPLASHSCREEN = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
  }

  @Override
  public List<DataBinderMapper> getDataBinders() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unregistered layouts, so they skip to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          // Only this exact tag string is accepted; any other tag throws.
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
