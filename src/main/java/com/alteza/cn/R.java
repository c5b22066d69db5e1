package com.alteza.cn;

public final class R {
  private R() {}

  public final static class drawable {
    private drawable() {}
    public static       int icon                    = 0x7f0700bd;
    public static       int splash                  = 0x7f0700e3;
    public static       int splash_for_android11    = 0x7f0700e4;
  }

  public final static class string {
    private string() {}
    public static       int app_name                = 0x7f0e001c;
  }

  public final static class style {
    private style() {}
    public static       int DCloudActivityTheme              = 0x7f0f00a4;
    public static       int DCloudActivityWithSPlashTheme          = 0x7f0f00a5;
    public static       int DCloudSplashTheme              = 0x7f0f00a6;
    public static       int DCloudTranslucentTheme             = 0x7f0f00a9;
  }
}
