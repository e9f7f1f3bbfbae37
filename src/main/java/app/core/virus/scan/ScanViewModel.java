/*
 * Publishes ScanResultHolder values through LiveData: setStatus builds a holder from the status,
 * the details and VirusScanner.getScore for the application, and sets it on resultData.
 */
package app.core.virus.scan;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.scan.engine.ScanResultHolder;

/**
 * The end page's result: the status the page reports, with the score of the device as it stands.
 */
public class ScanViewModel extends AndroidViewModel {

    public final MutableLiveData<ScanResultHolder> resultData = new MutableLiveData<>();

    public ScanViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ScanResultHolder> getResultData() {
        return resultData;
    }

    public void setStatus(int status, String details) {
        // setValue must be called on the main thread, and the score is read again on every call.
        resultData.setValue(new ScanResultHolder(status, details, VirusScanner.getScore(getApplication())));
    }
}
