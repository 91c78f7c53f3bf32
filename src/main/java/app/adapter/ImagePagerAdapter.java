/*
 * Pager adapter that shows one full-screen zoomable image for each path in imagePaths. Each page
 * first tries a local file in the voice folder under the extraction path, then falls back to a
 * remote URL. It then gives the image view a reference to the pager. The constructor reads the
 * extraction path from shared preferences, and every page resolves its file against that path.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.lang.activity.CustomViewPager;
import com.seltavik.ld.lang.activity.TouchImageView;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;

import app.image.ImageLoader;

public final class ImagePagerAdapter extends PagerAdapter {
         
     /**
      * activity.
      */
     public Activity activity;

     /**
      * image paths.
      */
     public ArrayList<String> imagePaths;

     /**
      * shared prefrence.
      */
     public SharedPreferences prefs;

     /**
      * view pager.
      */
     public CustomViewPager viewPager;

     /**
      * voice path.
      */
     public String voiceDirectory;

     // One page per image path.
     @Override
     public int getCount() {
         return imagePaths.size();
     }

     @Override
     public Object instantiateItem(ViewGroup container, int position) {
         LayoutInflater inflater = (LayoutInflater) activity
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
                 container, false);
         TouchImageView imgDisplay = (TouchImageView) viewLayout
                 .findViewById(R.id.imgDisplay);
         // Paths are appended as they are, so they must be relative. For example, /data/x/ and
         // cat.png give /data/x/voice/cat.png. For the remote URL, spaces become %20, so "red
         // apple.png" becomes "red%20apple.png".
         File imageFile = new File(voiceDirectory + imagePaths.get(position));
         // local copy if it was extracted, otherwise the remote image
         (imageFile.exists() ? ImageLoader.get().load(imageFile)
                 : ImageLoader.get().load("https://storage.googleapis.com/sample_bucket/"
                         + imagePaths.get(position).replaceAll(" ", "%20"))).into(imgDisplay, null);
         ((ViewPager) container).addView(viewLayout);
         // Each page's image view holds the same pager that was passed to the constructor.
         imgDisplay.viewPager = viewPager;
         return viewLayout;
     }

     @Override
     public boolean isViewFromObject(View view, Object object) {
         // A page is identified by its root RelativeLayout, the object that instantiateItem
         // returns.
         return view == ((RelativeLayout) object);
     }

     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((RelativeLayout) object);
     }

     public void refresh() {
     }

     /**
     * @param activity2:
     *            .
     * @param imagePaths:
     *            .
     * @param viewPager:
     *            .
     */
    public ImagePagerAdapter(FragmentActivity activity2,
            ArrayList<String> imagePaths, CustomViewPager viewPager) {
        this.activity = activity2;
        this.viewPager = viewPager;
        this.imagePaths = imagePaths;
        if (imagePaths != null) {
            System.out.println("image path :" + imagePaths.get(0));
        }
        // Mode 0 is private mode; ImageViewerDialog reads the same preferences file.
        prefs = activity2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // A missing extractionPath leaves the relative folder voice/.
        this.voiceDirectory = prefs.getString("extractionPath", "")
                + "voice/";
    }

 
}
