package com.tencent.smtt.webkit;
