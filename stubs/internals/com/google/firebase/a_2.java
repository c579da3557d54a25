// Stand-in for FirebaseApp (short name a_2), a library internal the decompiler left in
// BackgroundTaskRunnable: a is the context, a() checks the app is not deleted.
package com.google.firebase;

import android.content.Context;

public abstract class a_2 {
    public Context a;

    public abstract void a();
}
