/*
 * Holds a string-keyed parameter map, null until a caller assigns one.
 */
package com.zalvolor.bean.fetch;

import java.util.Map;

public final class RequestParams {
   public Map<String, String> params = null;
}
