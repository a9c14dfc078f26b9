// Stand-in for the Tencent QQ open SDK: the error a request reports to its IUiListener (no request
// fails with one here).
package com.tencent.tauth;

public class UiError {
}
