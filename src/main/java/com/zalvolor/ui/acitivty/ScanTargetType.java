/*
 * Four named scan target kinds, compared by identity as enum constants.
 */
package com.zalvolor.ui.acitivty;

enum ScanTargetType
{
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
