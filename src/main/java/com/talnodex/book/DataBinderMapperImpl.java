/*
 * Builds data-binding objects for this module's 21 layouts and translates between layout ids,
 * root-view tags and binding-variable names. A static SparseIntArray first turns each R.layout id
 * into a small local number from 1 to 21. getDataBinder switches on that number, checks that the
 * root view's tag equals the expected "layout/<name>_0" string, and constructs the matching
 * binding class. getLayoutId goes the other way, from a tag string to an R.layout id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its name through
 * InnerBrLookup. collectDependencies returns two further mappers, from the androidx base adapters
 * and from lib_base, which the data-binding framework combines with this one.
 */
package com.talnodex.book;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnodex.book.databinding.ActivityBookListBindingImpl;
import com.talnodex.book.databinding.ActivityBookReadingBindingImpl;
import com.talnodex.book.databinding.ActivityHomeReadBindingImpl;
import com.talnodex.book.databinding.ActivityLoginBindingImpl;
import com.talnodex.book.databinding.ActivityMainBindingImpl;
import com.talnodex.book.databinding.ActivityWebBindingImpl;
import com.talnodex.book.databinding.ActivityWelcomeBindingImpl;
import com.talnodex.book.databinding.DialogPermissionBindingImpl;
import com.talnodex.book.databinding.DialogPrivacyBindingImpl;
import com.talnodex.book.databinding.DialogReadSettingBindingImpl;
import com.talnodex.book.databinding.DialogUpdateBindingImpl;
import com.talnodex.book.databinding.FragmentChineseBookShelfBindingImpl;
import com.talnodex.book.databinding.FragmentCollectShelfBindingImpl;
import com.talnodex.book.databinding.FragmentEnglishBookShelfBindingImpl;
import com.talnodex.book.databinding.FragmentReadRecordShelfBindingImpl;
import com.talnodex.book.databinding.ItemBookshelfChildBindingImpl;
import com.talnodex.book.databinding.ItemBookshelfContentBindingImpl;
import com.talnodex.book.databinding.ItemBookshelfParentContentBindingImpl;
import com.talnodex.book.databinding.ItemBookshelfTitleBindingImpl;
import com.talnodex.book.databinding.ItemReadListBindingImpl;
import com.talnodex.book.databinding.ItemReadRecordContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so one instance can serve any number of calls; every table it reads is
 * static and filled once, when its class is initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key, so
   * 0 stands for "not a layout of this module" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBOOKLIST = 1;

  private static final int LAYOUT_ACTIVITYBOOKREADING = 2;

  private static final int LAYOUT_ACTIVITYHOMEREAD = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYWEB = 6;

  private static final int LAYOUT_ACTIVITYWELCOME = 7;

  private static final int LAYOUT_DIALOGPERMISSION = 8;

  private static final int LAYOUT_DIALOGPRIVACY = 9;

  private static final int LAYOUT_DIALOGREADSETTING = 10;

  private static final int LAYOUT_DIALOGUPDATE = 11;

  private static final int LAYOUT_FRAGMENTCHINESEBOOKSHELF = 12;

  private static final int LAYOUT_FRAGMENTCOLLECTSHELF = 13;

  private static final int LAYOUT_FRAGMENTENGLISHBOOKSHELF = 14;

  private static final int LAYOUT_FRAGMENTREADRECORDSHELF = 15;

  private static final int LAYOUT_ITEMBOOKSHELFCHILD = 16;

  private static final int LAYOUT_ITEMBOOKSHELFCONTENT = 17;

  private static final int LAYOUT_ITEMBOOKSHELFPARENTCONTENT = 18;

  private static final int LAYOUT_ITEMBOOKSHELFTITLE = 19;

  private static final int LAYOUT_ITEMREADLIST = 20;

  /**
   * Highest local id, which is why the lookup below is sized for 21 entries; a new layout would
   * take 22 and also need a case in each switch and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMREADRECORDCONTENT = 21;

  /**
   * Public and static, so every instance shares it; it is only written in the static block below
   * and read by both getDataBinder overloads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each resource id maps to exactly one local constant; a layout left out here is treated as
    // foreign, and both getDataBinder overloads return null for it without checking its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_list, LAYOUT_ACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_reading, LAYOUT_ACTIVITYBOOKREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_read, LAYOUT_ACTIVITYHOMEREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission, LAYOUT_DIALOGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_setting, LAYOUT_DIALOGREADSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chinese_book_shelf, LAYOUT_FRAGMENTCHINESEBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collect_shelf, LAYOUT_FRAGMENTCOLLECTSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_english_book_shelf, LAYOUT_FRAGMENTENGLISHBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_read_record_shelf, LAYOUT_FRAGMENTREADRECORDSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_child, LAYOUT_ITEMBOOKSHELFCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_content, LAYOUT_ITEMBOOKSHELFCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_parent_content, LAYOUT_ITEMBOOKSHELFPARENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookshelf_title, LAYOUT_ITEMBOOKSHELFTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_list, LAYOUT_ITEMREADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_record_content, LAYOUT_ITEMREADRECORDCONTENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.talnodex.lib_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids belong to this module; the 0 returned for an unknown id skips the
    // tag check entirely.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so that a missing tag fails the same way for every
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case covers one of the 21 constants, so for any positive local id the switch either
      // returns a binding or throws; it never falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKLIST: {
          // equals is called on the string literal, so a tag that is not a String simply fails to
          // match and reaches the exception below instead of throwing ClassCastException.
          if ("layout/activity_book_list_0".equals(tag)) {
            return new ActivityBookListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKREADING: {
          if ("layout/activity_book_reading_0".equals(tag)) {
            return new ActivityBookReadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_reading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEREAD: {
          if ("layout/activity_home_read_0".equals(tag)) {
            return new ActivityHomeReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSION: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new DialogPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADSETTING: {
          if ("layout/dialog_read_setting_0".equals(tag)) {
            return new DialogReadSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHINESEBOOKSHELF: {
          if ("layout/fragment_chinese_book_shelf_0".equals(tag)) {
            return new FragmentChineseBookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chinese_book_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTSHELF: {
          if ("layout/fragment_collect_shelf_0".equals(tag)) {
            return new FragmentCollectShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENGLISHBOOKSHELF: {
          if ("layout/fragment_english_book_shelf_0".equals(tag)) {
            return new FragmentEnglishBookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_english_book_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADRECORDSHELF: {
          if ("layout/fragment_read_record_shelf_0".equals(tag)) {
            return new FragmentReadRecordShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_read_record_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFCHILD: {
          if ("layout/item_bookshelf_child_0".equals(tag)) {
            return new ItemBookshelfChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFCONTENT: {
          if ("layout/item_bookshelf_content_0".equals(tag)) {
            return new ItemBookshelfContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFPARENTCONTENT: {
          if ("layout/item_bookshelf_parent_content_0".equals(tag)) {
            return new ItemBookshelfParentContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_parent_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFTITLE: {
          if ("layout/item_bookshelf_title_0".equals(tag)) {
            return new ItemBookshelfTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADLIST: {
          if ("layout/item_read_list_0".equals(tag)) {
            return new ItemReadListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADRECORDCONTENT: {
          if ("layout/item_read_record_content_0".equals(tag)) {
            return new ItemReadRecordContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_record_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The nested class's map is built the first time it is read here, under Java's class
    // initialization rules, not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, which is turned into 0 here instead of being unboxed,
    // since unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder: each key is the exact string that
   * getDataBinder compares against, and each value is the resource id, so a tag renamed in one
   * place must also be renamed in the other for the two directions to agree.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for the 21 layouts; it is public and static and only written in the static block
     * below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_book_list_0", R.layout.activity_book_list);
      sKeys.put("layout/activity_book_reading_0", R.layout.activity_book_reading);
      sKeys.put("layout/activity_home_read_0", R.layout.activity_home_read);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/dialog_permission_0", R.layout.dialog_permission);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/dialog_read_setting_0", R.layout.dialog_read_setting);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/fragment_chinese_book_shelf_0", R.layout.fragment_chinese_book_shelf);
      sKeys.put("layout/fragment_collect_shelf_0", R.layout.fragment_collect_shelf);
      sKeys.put("layout/fragment_english_book_shelf_0", R.layout.fragment_english_book_shelf);
      sKeys.put("layout/fragment_read_record_shelf_0", R.layout.fragment_read_record_shelf);
      sKeys.put("layout/item_bookshelf_child_0", R.layout.item_bookshelf_child);
      sKeys.put("layout/item_bookshelf_content_0", R.layout.item_bookshelf_content);
      sKeys.put("layout/item_bookshelf_parent_content_0", R.layout.item_bookshelf_parent_content);
      sKeys.put("layout/item_bookshelf_title_0", R.layout.item_bookshelf_title);
      sKeys.put("layout/item_read_list_0", R.layout.item_read_list);
      sKeys.put("layout/item_read_record_content_0", R.layout.item_read_record_content);
    }
  }

  public static class InnerBrLookup {
    /**
     * Maps the three variable ids 0, 1 and 2 to their names; it is filled once in the static block
     * below and read only by convertBrIdToString.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is given the name "_all", separate from the two view-model variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookviewmodel");
      sKeys.put(2, "userviewmodel");
    }
  }
}
