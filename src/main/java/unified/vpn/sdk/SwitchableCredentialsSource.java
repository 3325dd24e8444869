/*
 * Creates a ConfigPatcher by class name through its public Context constructor. A null name gives
 * no patcher, and other failures propagate.
 */
package unified.vpn.sdk;

import android.content.Context;

class SwitchableCredentialsSource {
    static ConfigPatcher createPatcher(Context context, String className) throws Exception {
        if (className == null) {
            return null;
        }
        return (ConfigPatcher) Class.forName(className).getConstructor(Context.class).newInstance(context);
    }
}
