package com.bytedance.msdk.api.v2;

// Stand-in for the GroMore mediation SDK's fallback network request info (the SDK is served by no registry).
public class GMNetworkRequestInfo {
}
