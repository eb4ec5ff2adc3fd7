package com.baidu.dx.personalize;

public final class R
{
}
