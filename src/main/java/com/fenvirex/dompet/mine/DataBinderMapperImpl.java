/*
 * Resolves generated data binding classes for 27 layouts from a layout resource id and the root
 * view's tag. layoutIds turns a resource id into an index from 1 to 27, and getDataBinder's switch
 * compares the view's tag with the single string accepted for that index before constructing the
 * matching binding. LayoutTagLookup maps the other way, from tag to resource id, and getLayoutId
 * reads it. collectDependencies returns the same seven mappers, in the same order, as the login
 * module's mapper. Both lookup tables are filled once, in static initializers, when their classes
 * load.
 */
package com.fenvirex.dompet.mine;

import minebinding.AcCreditIncreaseBinding;
import minebinding.AcCreditIncreaseInstructionsBinding;
import minebinding.AcOrdersBinding;
import minebinding.ActivityPhoneCollectBinding;
import minebinding.AppVersionUpdateActivityBinding;
import minebinding.AboutAppActivityBinding;
import minebinding.CollectPhoneDialogBinding;
import minebinding.DeleteAccountAcBinding;
import minebinding.DialogCreditIncreaseInstructionsBinding;
import minebinding.ItemRepaymentPlanBinding;
import minebinding.LoanButtonNextLayout1Binding;
import minebinding.LoginOutDialogBinding;
import minebinding.MineAboutUsAcBinding;
import minebinding.MineActivitiesActivityBinding;
import minebinding.MineContactUsAcBinding;
import minebinding.MineCouponInfoAcBinding;
import minebinding.MineFmCouponBinding;
import minebinding.MineMainFragmentBinding;
import minebinding.MineOfflineRepaymentAccountAcBinding;
import minebinding.OrderDetailActivityBinding;
import minebinding.OrdersFmBinding;
import minebinding.PaidRecordFragmentBinding;
import minebinding.PendingPaymentFragmentBinding;
import minebinding.RepaidFragmentBinding;
import minebinding.RepaymentPlanFragmentBinding;
import minebinding.SelectRepaymentTypeDialogBinding;
import minebinding.SettingActivityBinding;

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
  public static final SparseIntArray layoutIds = new SparseIntArray(27);

  static {
    // Indexes run from 1 to 27 in alphabetical order of layout name; 0 is left unused because
    // SparseIntArray.get returns 0 for a key that was never put.
    layoutIds.put(R.layout.about_app_activity, 1);
    layoutIds.put(R.layout.ac_credit_increase, 2);
    layoutIds.put(R.layout.ac_credit_increase_instructions, 3);
    layoutIds.put(R.layout.ac_orders, 4);
    layoutIds.put(R.layout.activity_phone_collect, 5);
    layoutIds.put(R.layout.app_version_update_activity, 6);
    layoutIds.put(R.layout.collect_phone_dialog, 7);
    layoutIds.put(R.layout.delete_account_ac, 8);
    layoutIds.put(R.layout.dialog_credit_increase_instructions, 9);
    layoutIds.put(R.layout.item_repayment_plan, 10);
    layoutIds.put(R.layout.loan_button_next_layout1, 11);
    layoutIds.put(R.layout.login_out_dialog, 12);
    layoutIds.put(R.layout.mine_about_us_ac, 13);
    layoutIds.put(R.layout.mine_activities_activity, 14);
    layoutIds.put(R.layout.mine_contact_us_ac, 15);
    layoutIds.put(R.layout.mine_coupon_info_ac, 16);
    layoutIds.put(R.layout.mine_fm_coupon, 17);
    layoutIds.put(R.layout.mine_main_fragment, 18);
    layoutIds.put(R.layout.mine_offline_repayment_account_ac, 19);
    layoutIds.put(R.layout.order_detail_activity, 20);
    // For example, R.layout.orders_fm maps to index 21, and case 21 builds an OrdersFmBinding
    // only when the view's tag is "layout/orders_fm_0".
    layoutIds.put(R.layout.orders_fm, 21);
    layoutIds.put(R.layout.paid_record_fragment, 22);
    layoutIds.put(R.layout.pending_payment_fragment, 23);
    layoutIds.put(R.layout.repaid_fragment, 24);
    layoutIds.put(R.layout.repayment_plan_fragment, 25);
    layoutIds.put(R.layout.select_repayment_type_dialog, 26);
    // This is the highest index, and the SparseIntArray capacity of 27 equals the entry count.
    // Adding a layout means a new index 28 here, a case 28 in getDataBinder with its tag string,
    // and a matching key in LayoutTagLookup.
    layoutIds.put(R.layout.setting_activity, 27);
  }

  /**
   * A null tag and an unknown tag both give 0, so the result does not show which of the two
   * occurred; a known tag returns its unboxed resource id.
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
   * Each call allocates a new ArrayList and seven new mapper objects, and the returned list keeps
   * the order of the adds below.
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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from a layout outside this mapper gives 0 here and goes straight to the final return
    // null, without reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so an untagged view
      // of some other layout does not cause the RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // With the literal on the left, a tag that is not a String, such as an Integer, simply
          // fails the match and reaches the IllegalArgumentException below.
          if ("layout/about_app_activity_0".equals(tag)) {
            return new AboutAppActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for about_app_activity is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/ac_credit_increase_0".equals(tag)) {
            return new AcCreditIncreaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_credit_increase is invalid. Received: " + tag);
        }
        // This tag begins with the same text as index 2's tag, but equals compares the whole
        // string, so "layout/ac_credit_increase_0" never matches here and index 2's view is never
        // given index 3's binding.
        case  3: {
          if ("layout/ac_credit_increase_instructions_0".equals(tag)) {
            return new AcCreditIncreaseInstructionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_credit_increase_instructions is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/ac_orders_0".equals(tag)) {
            return new AcOrdersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_orders is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_phone_collect_0".equals(tag)) {
            return new ActivityPhoneCollectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_collect is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/app_version_update_activity_0".equals(tag)) {
            return new AppVersionUpdateActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_version_update_activity is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/collect_phone_dialog_0".equals(tag)) {
            return new CollectPhoneDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for collect_phone_dialog is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/delete_account_ac_0".equals(tag)) {
            return new DeleteAccountAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_account_ac is invalid. Received: " + tag);
        }
        // The message names the expected layout and appends the received tag through string
        // concatenation, which uses the tag's toString, so any non-String tag still prints.
        case  9: {
          if ("layout/dialog_credit_increase_instructions_0".equals(tag)) {
            return new DialogCreditIncreaseInstructionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_credit_increase_instructions is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_repayment_plan_0".equals(tag)) {
            return new ItemRepaymentPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_repayment_plan is invalid. Received: " + tag);
        }
        // The layout name already ends in a digit, so the accepted tag is the name followed by
        // "_0", giving "layout/loan_button_next_layout1_0".
        case  11: {
          if ("layout/loan_button_next_layout1_0".equals(tag)) {
            return new LoanButtonNextLayout1Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for loan_button_next_layout1 is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/login_out_dialog_0".equals(tag)) {
            return new LoginOutDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_out_dialog is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/mine_about_us_ac_0".equals(tag)) {
            return new MineAboutUsAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_about_us_ac is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/mine_activities_activity_0".equals(tag)) {
            return new MineActivitiesActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activities_activity is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/mine_contact_us_ac_0".equals(tag)) {
            return new MineContactUsAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_contact_us_ac is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/mine_coupon_info_ac_0".equals(tag)) {
            return new MineCouponInfoAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_coupon_info_ac is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/mine_fm_coupon_0".equals(tag)) {
            return new MineFmCouponBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fm_coupon is invalid. Received: " + tag);
        }
        // Like every case, this one has exactly two outcomes: a new binding built on the given
        // component and view, or an exception; it never returns null.
        case  18: {
          if ("layout/mine_main_fragment_0".equals(tag)) {
            return new MineMainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_fragment is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/mine_offline_repayment_account_ac_0".equals(tag)) {
            return new MineOfflineRepaymentAccountAcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_offline_repayment_account_ac is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/order_detail_activity_0".equals(tag)) {
            return new OrderDetailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for order_detail_activity is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/orders_fm_0".equals(tag)) {
            return new OrdersFmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for orders_fm is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/paid_record_fragment_0".equals(tag)) {
            return new PaidRecordFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paid_record_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/pending_payment_fragment_0".equals(tag)) {
            return new PendingPaymentFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pending_payment_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/repaid_fragment_0".equals(tag)) {
            return new RepaidFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for repaid_fragment is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/repayment_plan_fragment_0".equals(tag)) {
            return new RepaymentPlanFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for repayment_plan_fragment is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/select_repayment_type_dialog_0".equals(tag)) {
            return new SelectRepaymentTypeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for select_repayment_type_dialog is invalid. Received: " + tag);
        }
        // This is the last case. The switch needs no default, because every value stored in
        // layoutIds lies between 1 and 27 and each case returns or throws.
        case  27: {
          if ("layout/setting_activity_0".equals(tag)) {
            return new SettingActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when layoutId is not one of the 27
    // layouts listed in layoutIds.
    return null;
  }

  /**
   * Returns null whatever the input. A null or empty array returns early, and for a known layout
   * the first view's tag is only checked for null before control falls through.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements of the array are never read.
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
     * Keys must be the same strings that getDataBinder compares against. Each key is paired with
     * the layout id whose index selects that comparison, so
     * getLayoutId("layout/setting_activity_0") gives R.layout.setting_activity, which maps to
     * index 27.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(27);

    static {
      // Entries follow the same alphabetical order as layoutIds, so the n-th put here pairs with
      // index n. For example, this first entry pairs with index 1 and case 1 of getDataBinder.
      tagToLayoutId.put("layout/about_app_activity_0", R.layout.about_app_activity);

      tagToLayoutId.put("layout/ac_credit_increase_0", R.layout.ac_credit_increase);

      tagToLayoutId.put("layout/ac_credit_increase_instructions_0", R.layout.ac_credit_increase_instructions);

      tagToLayoutId.put("layout/ac_orders_0", R.layout.ac_orders);

      tagToLayoutId.put("layout/activity_phone_collect_0", R.layout.activity_phone_collect);

      tagToLayoutId.put("layout/app_version_update_activity_0", R.layout.app_version_update_activity);

      tagToLayoutId.put("layout/collect_phone_dialog_0", R.layout.collect_phone_dialog);

      tagToLayoutId.put("layout/delete_account_ac_0", R.layout.delete_account_ac);

      tagToLayoutId.put("layout/dialog_credit_increase_instructions_0", R.layout.dialog_credit_increase_instructions);

      tagToLayoutId.put("layout/item_repayment_plan_0", R.layout.item_repayment_plan);

      // Each key must match its string in getDataBinder character for character. If the two
      // differ, getLayoutId can still return an id for a tag that the switch then rejects with an
      // IllegalArgumentException.
      tagToLayoutId.put("layout/loan_button_next_layout1_0", R.layout.loan_button_next_layout1);

      tagToLayoutId.put("layout/login_out_dialog_0", R.layout.login_out_dialog);

      tagToLayoutId.put("layout/mine_about_us_ac_0", R.layout.mine_about_us_ac);

      tagToLayoutId.put("layout/mine_activities_activity_0", R.layout.mine_activities_activity);

      tagToLayoutId.put("layout/mine_contact_us_ac_0", R.layout.mine_contact_us_ac);

      tagToLayoutId.put("layout/mine_coupon_info_ac_0", R.layout.mine_coupon_info_ac);

      tagToLayoutId.put("layout/mine_fm_coupon_0", R.layout.mine_fm_coupon);

      tagToLayoutId.put("layout/mine_main_fragment_0", R.layout.mine_main_fragment);

      tagToLayoutId.put("layout/mine_offline_repayment_account_ac_0", R.layout.mine_offline_repayment_account_ac);

      tagToLayoutId.put("layout/order_detail_activity_0", R.layout.order_detail_activity);

      tagToLayoutId.put("layout/orders_fm_0", R.layout.orders_fm);

      tagToLayoutId.put("layout/paid_record_fragment_0", R.layout.paid_record_fragment);

      tagToLayoutId.put("layout/pending_payment_fragment_0", R.layout.pending_payment_fragment);

      tagToLayoutId.put("layout/repaid_fragment_0", R.layout.repaid_fragment);

      tagToLayoutId.put("layout/repayment_plan_fragment_0", R.layout.repayment_plan_fragment);

      tagToLayoutId.put("layout/select_repayment_type_dialog_0", R.layout.select_repayment_type_dialog);

      // The constructor argument of 27 sets only the initial size of the HashMap, which grows by
      // itself as entries are added.
      tagToLayoutId.put("layout/setting_activity_0", R.layout.setting_activity);

    }
  }
}
