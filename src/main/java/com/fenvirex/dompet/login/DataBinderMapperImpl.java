/*
 * Resolves the login screens' generated data binding classes from a layout resource id and a root
 * view's tag. layoutIds turns one of seven resource ids into an index from 1 to 7, and
 * getDataBinder's switch checks the view's tag against the single string accepted for that index
 * before building the binding. LayoutTagLookup runs the other way, from tag to resource id, for
 * getLayoutId. collectDependencies returns the mappers of seven other modules for the data binding
 * library to consult as well.
 */
package com.fenvirex.dompet.login;

import loginbinding.LoginAcBaseBinding;
import loginbinding.LoginAcForgetPwdBinding;
import loginbinding.LoginAcHomeBinding;
import loginbinding.LoginAcInputNumBinding;
import loginbinding.LoginAcLoginByMidBinding;
import loginbinding.LoginAcRegisterBinding;
import loginbinding.LoginAcSmsBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nigeria.quickash.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the indexes used by getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    // SparseIntArray.get returns 0 for an id that was never put, so indexes start at 1 and 0 stays
    // free to mean that the layout does not belong to this module.
    layoutIds.put(R.layout.login_ac_base, 1);
    layoutIds.put(R.layout.login_ac_forget_pwd, 2);
    layoutIds.put(R.layout.login_ac_home, 3);
    layoutIds.put(R.layout.login_ac_input_num, 4);
    layoutIds.put(R.layout.login_ac_login_by_mid, 5);
    layoutIds.put(R.layout.login_ac_register, 6);
    layoutIds.put(R.layout.login_ac_sms, 7);
  }

  /**
   * Returns 0 both for a null tag and for a tag absent from LayoutTagLookup; otherwise it unboxes
   * the stored id, so "layout/login_ac_home_0" gives R.layout.login_ac_home.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a fresh list of new mapper instances on every call, in the order shown; the capacity of
   * 7 matches the seven entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.automatic.sms.verification.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvirex.dompet.common.DataBinderMapperImpl());
    result.add(new com.lanvaza.vn.commonres.DataBinderMapperImpl());
    result.add(new com.lorririx.commonui.DataBinderMapperImpl());
    result.add(new com.lorririx.framworklib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for a layout id outside this module; for a known id the root view must carry a
   * tag, and only the one exact tag string for that index yields a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.login_ac_sms gives index 7, so case 7 builds a LoginAcSmsBinding only
    // if the tag equals "layout/login_ac_sms_0".
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The literal sits on the left of equals, so a tag that is not a String, or is a
          // different string, goes on to the exception instead of failing with a cast.
          if ("layout/login_ac_base_0".equals(tag)) {
            return new LoginAcBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_base is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/login_ac_forget_pwd_0".equals(tag)) {
            return new LoginAcForgetPwdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_forget_pwd is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/login_ac_home_0".equals(tag)) {
            return new LoginAcHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_home is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/login_ac_input_num_0".equals(tag)) {
            return new LoginAcInputNumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_input_num is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/login_ac_login_by_mid_0".equals(tag)) {
            return new LoginAcLoginByMidBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_login_by_mid is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/login_ac_register_0".equals(tag)) {
            return new LoginAcRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_register is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/login_ac_sms_0".equals(tag)) {
            return new LoginAcSmsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ac_sms is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown id, because every case from 1 to 7 either returns or throws.
    return null;
  }

  /**
   * Checks only the first view's tag, and only for a known layout id, then returns null on every
   * path, so no login binding is built from an array of views here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // Maps view tags to layout resource ids.
  public abstract static class LayoutTagLookup {
    /**
     * Its keys are the same strings getDataBinder compares against, so a tag found here leads
     * through layoutIds to the case that accepts it.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(7);

    static {
      tagToLayoutId.put("layout/login_ac_base_0", R.layout.login_ac_base);

      tagToLayoutId.put("layout/login_ac_forget_pwd_0", R.layout.login_ac_forget_pwd);

      tagToLayoutId.put("layout/login_ac_home_0", R.layout.login_ac_home);

      tagToLayoutId.put("layout/login_ac_input_num_0", R.layout.login_ac_input_num);

      tagToLayoutId.put("layout/login_ac_login_by_mid_0", R.layout.login_ac_login_by_mid);

      tagToLayoutId.put("layout/login_ac_register_0", R.layout.login_ac_register);

      tagToLayoutId.put("layout/login_ac_sms_0", R.layout.login_ac_sms);

    }
  }
}
