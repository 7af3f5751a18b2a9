package com.nd.third.qq;

public final class R {
}
