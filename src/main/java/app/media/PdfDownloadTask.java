package app.media;

import android.os.AsyncTask;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualaro.model.AppConstants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens an HTTPS URL in the background and feeds the stream into the shared PDFView.
 */
public class PdfDownloadTask extends AsyncTask<String, Void, InputStream> {

        OnPdfLoadedListener listener;

        public interface OnPdfLoadedListener {
            void onLoaded();
        }

        public PdfDownloadTask(OnPdfLoadedListener listener){
            this.listener = listener;
        }

        @Override
        protected InputStream doInBackground(String... urls) {
            InputStream inputStream = null;

            try {
                URL url = new URL(urls[0]);
                // The cast throws ClassCastException for a non-HTTPS URL, and only IOException is
                // caught here.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

                // Any status other than 200 returns null, and that null is not passed to the PDF
                // view.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();

            }

            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream result) {
            try {
                if (AppConstants.pdfView != null && result != null) {
                    AppConstants.pdfView.fromStream(result)
                            .load();

                    // The listener is called only when a view and a stream are present, and not if
                    // loading throws first.
                    listener.onLoaded();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
