/*
 * Dialog fragment that shows the image paths passed under the image argument in a swipeable pager.
 * onCreateView inflates a title-less layout. onActivityCreated then finds the views, hides the
 * navigation and close buttons, and attaches an ImagePagerAdapter. It also tracks the current page
 * and wires click handlers from the listeners package, each with a numeric code. Dismissal clears
 * the sp_image_loaded flag that OpenImageClickListener sets when it shows the dialog.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.listeners.ButtonClickHandler;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.MultiClickListener;

import com.seltavik.ld.lang.activity.CustomViewPager;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

public class ImageViewerDialog extends DialogFragment {

     /**
      * button close.
      */
     public Button closeButton;

     /**
      * initial page.
      */
     public static final int INITIAL_PAGE;
     static {
         INITIAL_PAGE = 0;
     }

     /**
      * current page.
      */
     public int currentPage = 0;

     /**
      * image paths.
      */
     public ArrayList<String> imagePaths;

     /**
      * main parent layout.
      */
     public RelativeLayout parentLayout;

     /**
      * shared prefrence.
      */
     public SharedPreferences prefs;

     /**
      * button next .
      */
     public Button nextButton;

     /**
      * button prev .
      */
     public Button prevButton;

     /**
      * view pager.
      */
     public CustomViewPager viewPager;

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
         prefs = this.getActivity()
                 .getSharedPreferences(
                         "com.seltavik.ld.lang.portuguese.myPref",
                         Context.MODE_PRIVATE);
         // getView is available here because onCreateView has already returned the root view.
         viewPager = (CustomViewPager) getView()
                 .findViewById(R.id.pager);
         parentLayout = (RelativeLayout) getView()
                 .findViewById(R.id.main_parent_layout);
         closeButton = (Button) getView().findViewById(R.id.btnClose);
         prevButton = (Button) getView().findViewById(R.id.btn_prev);
         nextButton = (Button) getView().findViewById(R.id.btn_next);
         nextButton.setVisibility(View.GONE);
         prevButton.setVisibility(View.GONE);
         closeButton.setVisibility(View.GONE);
         // Arguments must be set before the dialog is shown, as OpenImageClickListener does, and
         // must hold the image list.
         Bundle args = super.getArguments();
         currentPage = 0;
         imagePaths = new ArrayList<String>();
         imagePaths = args.getStringArrayList("image");
         ImagePagerAdapter adapter = new ImagePagerAdapter(this.getActivity(), imagePaths,
                 viewPager);
         viewPager.setAdapter(adapter);
         // Page 0 is always the starting page, even though INITIAL_PAGE exists.
         viewPager.setCurrentItem(currentPage);
         // Only onPageScrolled updates currentPage; the other two just log.
         viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

             @Override
             public void onPageScrollStateChanged(int state) {
                 System.out.println("onPageScrollStateChanged " + state);
             }

             @Override
             public void onPageSelected(int position) {
                 System.out.println("onPageSelected " + position);

             }

             @Override
             public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                 // ViewPager reports the leftmost visible page here, so during a swipe currentPage
                 // can still hold the page being left.
                 currentPage = position;
             }
         });

         // Each listener receives this fragment and a code; what each code does is defined in
         // those classes.
         parentLayout.setOnClickListener(new MultiActionClickListener(6, this));

         closeButton.setOnClickListener(new MultiClickListener(7, this));

         nextButton.setOnClickListener(new MultiActionClickListener2(2, this));
         prevButton.setOnClickListener(new ButtonClickHandler(3, this));
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {

         // The window feature has to be requested before content is set, so it is done before
         // inflation.
         getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
         View rootView = inflater.inflate(R.layout.activity_fullscreen_view,
                 null);

         return rootView;
     }

     @Override
     public void onDismiss(DialogInterface dialog) {
         // Relies on prefs having been set in onActivityCreated.
         SharedPreferences.Editor editor = prefs.edit();
         editor.putBoolean("sp_image_loaded", false);
         // commit writes synchronously, so the flag is stored before the dismissal completes.
         editor.commit();
         super.onDismiss(dialog);
     }

}
