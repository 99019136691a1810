/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated SDK
 * calls of the Copilot facade. The app version is the package's, the data version that of the
 * newest installed map.
 */
package standin.engine;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.cpik.Copilot;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotVersion;
import com.elrorio.cpik.Stop;
import com.swig.cpik.mapdata.SwigMapDataSet;
import com.swig.cpik.mapdata.SwigMapDataSetList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(Copilot.class)
public class ShadowCopilot {

	@Implementation
	protected static CopilotError CPIK_ViewStopOnMap(Stop stop) {
		return ShadowMapDrawing.SnapToLocation(stop);
	}

	@Implementation
	protected static CopilotError CPIK_GetVersionInfo(CopilotVersion out) {
		if (out == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no version to fill");
		}
		Context context = CopilotApplication.getContext();
		String app;
		try {
			app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			app = "";
		}
		String data = "";
		int newest = 0;
		SwigMapDataSetList maps = Engine.cpik().GetMapDataMgr().GetInstalledMapList();
		for (int i = 0; i < maps.Count(); i++) {
			SwigMapDataSet map = maps.Get(i);
			int age = map.GetYear() * 4 + map.GetQuarter();
			if (age > newest) {
				newest = age;
				data = map.GetVersion();
			}
		}
		ReflectionHelpers.setField(out, "appVersion", app);
		ReflectionHelpers.setField(out, "dataVersion", data);
		out.appVersionNum = app;
		out.dataVersionNum = data;
		return new CopilotError();
	}

	@Implementation
	protected static void CPIK_SuspendGPSProcessing() {
		Engine.get().log("suspendGPS");
		Engine.get().gpsSuspended(true);
	}

	@Implementation
	protected static void CPIK_ResumeGPSProcessing() {
		Engine.get().log("resumeGPS");
		Engine.get().gpsSuspended(false);
	}
}
