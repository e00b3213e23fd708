/*
 * Shows whether a valid licence file is present and lets the user download the device's
 * configuration (.ini) and licence (.lic) files. The status is checked once in onCreate with
 * CheckLicenceFile and painted by showStatusLic. The remote file names are built from the device
 * IMEI plus the instance suffix, and the local copies use the instance suffix in the app's data
 * directory.
 */
package pl.com.prirozo.alfas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AlfaSActLicencja extends AlfaSAct
{
    TextView vTVAlfaSIni;
    TextView vTVLicFile;
    TextView vStatusLic;

    /**
     * Captured once in onCreate; a later download in onPobierzPlikiKonf does not recompute it or
     * repaint the status.
     */
    private boolean licOK;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licencja);

        vTVAlfaSIni = (TextView) findViewById(R.id.status_alfas_ini);
        vTVLicFile = (TextView) findViewById(R.id.status_lic_file);
        vStatusLic = (TextView) findViewById(R.id.lic_status);

        licOK = AlfaS.gi().util.CheckLicenceFile();
        showStatusLic();
    }

    private void showStatusLic()
    {
        if(licOK)
        {
            vStatusLic.setText("Licencja OK.");
            // Opaque ARGB green for a valid licence; the else branch uses opaque red.
            vStatusLic.setTextColor(0xFF00FF00);
        }
        else
        {
            vStatusLic.setText("Brak licencji!");
            vStatusLic.setTextColor(0xFFFF0000);
        }
    }

    public void onPobierzPlikiKonf(View v)
    {
        vTVAlfaSIni.setText("Trwa pobieranie...");
        vTVLicFile.setText("Trwa pobieranie...");

        String fURL = "http://www.licserver.example/AS70/lic/" + AlfaS.gi().uGlb.devImei + AlfaS.gi().uGlb.uKonf.GetInstanceNumberSufix() + ".ini";
        String fLocal = "/data/data/pl.com.prirozo.alfas/alfas" + AlfaS.gi().uGlb.uKonf.GetInstanceNumberSufix() + ".ini";

        // The .lic download is attempted only after the .ini download succeeds; if the .ini fails,
        // the licence field keeps showing the in-progress text.
        boolean r = Util.DownloadFileFromUrl(fURL, fLocal);

        if(r)
        {
            vTVAlfaSIni.setText("OK!");

            fURL = "http://www.licserver.example/AS70/lic/" + AlfaS.gi().uGlb.devImei + AlfaS.gi().uGlb.uKonf.GetInstanceNumberSufix() + ".lic";
            fLocal = "/data/data/pl.com.prirozo.alfas/alfas" + AlfaS.gi().uGlb.uKonf.GetInstanceNumberSufix() + ".lic";

            r = Util.DownloadFileFromUrl(fURL, fLocal);

            if(r)
            {
                vTVLicFile.setText("OK!");
            }
            else
            {
                vTVLicFile.setText("Błąd!");
            }
        }
        else
        {
            vTVAlfaSIni.setText("Błąd!");
        }
    }
}
