/*
 * Displays one picture from the multimedia directory, named by the static _set_file_name that the
 * caller sets before launch. When configuration mode MM_GET_FROM_INTERNET_MODE is 1 and the file
 * is missing locally, the file is downloaded first. displayPic decodes it with a subsampling
 * factor taken from preferences. The two size buttons store the chosen scale type globally, so the
 * next picture opens the same way.
 */
package pl.com.prirozo.alfas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class AlfaSActObrazek extends AlfaSAct
{
    /**
     * Must be assigned before the activity starts; it is not cleared here, so a later launch
     * without setting it shows the previous file name's picture.
     */
    static String _set_file_name = null;

    ImageView picView;
    String myJpgPath;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obrazek);
        picView = (ImageView)findViewById(R.id.obrazek);


        if(_set_file_name != null)
        {
            // Path is plain concatenation, so glb_MMDir must end with a separator.
            myJpgPath = AlfaS.gi().uGlb.glb_MMDir + _set_file_name;
            // config 150: fetch missing pictures from the internet
            if(AlfaS.gi().uGlb.uKonf.ReadDBConfigInt(Util_Glb_Konf.MM_GET_FROM_INTERNET_MODE) == 1)
            {
                File orgFile = new File(myJpgPath);
                // A download is attempted only for a missing file; its result is ignored, and
                // decoding is attempted either way.
                if(!orgFile.exists())
                {
                    String fileURL = AlfaS.gi().uGlb.glb_MM_Internet_Address + _set_file_name;
                    Util.DownloadFileFromUrl(fileURL, myJpgPath);
                }
            }
        }

        displayPic();
    }

    public void onOK(View v)
    {
        finish();
    }

    public void onFullSize(View v)
    {
        // Saved globally so later pictures reuse it; FIT_CENTER scales the whole image into the
        // view, while CENTER (onOrigSize) shows it unscaled and cropped to the view.
        AlfaS.gi().uGlb.glbMMSizeSet(ImageView.ScaleType.FIT_CENTER);
        picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void onOrigSize(View v)
    {
        AlfaS.gi().uGlb.glbMMSizeSet(ImageView.ScaleType.CENTER);
        picView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void displayPic()
    {
        // Stays null when no file name was passed, and the view then keeps whatever the layout
        // shows.
        if(myJpgPath != null)
        {
            Bitmap myBitmap;

            BitmapFactory.Options options = new BitmapFactory.Options();

            // A factor of 2 decodes at half width and half height (a quarter of the pixels); the
            // default "1" decodes at full size.
            int inSampleSize = Util.getPrefsInt("MM.Pliki.InSampleSize", "1");
            options.inSampleSize = inSampleSize;

            myBitmap = BitmapFactory.decodeFile(myJpgPath, options);

            // decodeFile returns null for a missing or unreadable file, and the view is then left
            // unchanged.
            if (myBitmap != null)
                picView.setImageBitmap(myBitmap);

            picView.setScaleType(AlfaS.gi().uGlb.glbMMSizeGet());
        }
    }
}
