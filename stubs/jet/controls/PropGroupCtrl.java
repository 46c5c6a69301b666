// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public class PropGroupCtrl {
    public static boolean isShowedInInspector(JetObject arg0, int arg1, String arg2) {
        return arg0 != null && arg0.nameToProperty(arg2) != null;
    }
}
