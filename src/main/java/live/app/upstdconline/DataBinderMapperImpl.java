/*
 * Turns an inflated root view into its generated binding by layout resource id and view tag.
 * getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant,
 * then checks the root's tag string before building ActivityDashboardBindingImpl. getLayoutId goes
 * the other way, from tag to resource id. convertBrIdToString reads the InnerBrLookup table, which
 * the JVM fills only when that nested class is first touched. collectDependencies adds the base
 * adapters mapper.
 */
package live.app.upstdconline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;
import live.app.upstdconline.databinding.ActivityDashboardBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(live.app.upstdconline.R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag can't be matched to a layout variant, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_dashboard_0".equals(tag)) {
      return live.app.upstdconline.R.layout.activity_dashboard;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 return null, the SparseArray default.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }
}
