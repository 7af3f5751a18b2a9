package com.lh.ndtdapi;

public final class R {
}
