package com.garteno.wenwanstyle.entity.login;

public class LegalInfo {
}
