// Example: plays the AIR runtime's part under Robolectric. Reads the initializer from extension.xml, loads the
// extension, hands its context an Activity, then calls the functions named in -Dcalls
// (for example "initDKSdk:myid,mykey login pay:30,hero,s1 manager logout"), printing returns and status events.
package com.ixvedor.newdk;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.example.anenewdk.SampleAppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AirRuntimeRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // extension.xml is read from the working directory, so the run must start in the folder
        // that holds it.
        String descriptor = new String(Files.readAllBytes(new File("extension.xml").toPath()), "UTF-8");
        // The reluctant group between \s* runs captures the class name without whitespace. find()
        // is unchecked, so a descriptor with no initializer makes group(1) throw
        // IllegalStateException.
        Matcher initializer = Pattern.compile("<initializer>\\s*(\\S+?)\\s*</initializer>").matcher(descriptor);
        initializer.find();
        // The class needs a public no-argument constructor. initialize runs before any context
        // exists, as the runtime orders it.
        FREExtension extension = (FREExtension) Class.forName(initializer.group(1)).getDeclaredConstructor().newInstance();
        extension.initialize();
        FREContext context = extension.createContext("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // attach must come before any function call, because functions read this Activity and send
        // their status events through this listener.
        context.attach(activity, (code, level) -> System.out.println("  status event: " + code + " " + level));
        int toasts = 0;
        // Calls are split on whitespace, each one a name or name:values. pay:30,hero,s1 calls pay
        // with three string arguments, and login calls it with none.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later colons inside the values.
            String[] parts = call.split(":", 2);
            String[] values = parts.length > 1 ? parts[1].split(",") : new String[0];
            System.out.println("call " + call);
            // An unknown name makes get return null, so call throws a NullPointerException.
            FREObject result = context.getFunctions().get(parts[0]).call(context, args(values));
            System.out.println("  returned: " + (result == null ? null : result.getAsString()));
            // Reuses SampleAppRun's helper, carrying the toast count so each call prints only its
            // own toasts and started activities.
            toasts = SampleAppRun.printWhatFollowed(activity, toasts);
        }
        // The context is disposed before the extension, the reverse of creation.
        context.dispose();
        extension.dispose();
    }

    /** The values as ActionScript arguments. */
    public static FREObject[] args(String... values) {
        // Each value becomes a string FREObject in the same position. No values gives an empty
        // array.
        FREObject[] args = new FREObject[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = FREObject.newObject(values[i]);
        }
        return args;
    }
}
