/*
 * Supplies a view on request, or throws an ad view exception.
 */
package ads.listeners;

import android.view.View;

import com.brandio.ads.exceptions.AdViewException;

public interface ViewProvider
{
    View getView() throws AdViewException;
}
