package com.tencent.qlauncher.home;

public final class HomeScreenController {
}
