/*
 * A data binding mapper that has no layouts of its own and only chains in the base adapters
 * mapper. Its lookup tables are empty except for one BR name. As a result, getLayoutId returns 0
 * for every tag, both getDataBinder methods return null, and BR ids other than 0 have no name.
 */
package app.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
   DataBinderMapper
 **/
public class BindingMapper extends DataBinderMapper {

  public BindingMapper() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public static class BrIds {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      // Id 0 maps to "_all". convertBrIdToString returns null for any other id.
      brNames.put(0, "_all");
    }
  }

  public static final SparseIntArray tagRequiredKeys = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = BrIds.brNames.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // tagRequiredKeys is empty, so get returns the default 0 and this exception is never thrown;
    // the method then returns null for every layout id.
    if (tagRequiredKeys.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag and an unknown tag both return 0, because layoutIds has no entries.
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      // Returning here on a null or empty array comes before views[0] is read, which would
      // otherwise fail.
      return null;
    }
    if (tagRequiredKeys.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
