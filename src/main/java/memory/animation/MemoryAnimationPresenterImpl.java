package memory.animation;

import android.content.Context;

import app.util.InstalledApps;
import com.app.base.ui.mvp.BasePresenter;

import java.util.ArrayList;

public class MemoryAnimationPresenterImpl extends BasePresenter<MemoryAnimationView>
        implements MemoryAnimationPresenter {

    public ArrayList<String> packages = new ArrayList<>();

    @Override
    public void attachView(Context context, MemoryAnimationView view) {
        super.attachView(context, view);
        // The count passed to the view is the number of package names InstalledApps returns.
        packages.addAll(InstalledApps.INSTANCE.getPackageNames(this.context.getPackageManager()));
        this.view.showCount(packages.size());
    }
}
