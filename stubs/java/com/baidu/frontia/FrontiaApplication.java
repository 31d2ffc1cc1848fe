// Stand-in for the push SDK's application base class (stubs/java, G9): a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
