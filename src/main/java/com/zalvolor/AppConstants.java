package com.zalvolor;

public final class AppConstants {
}
