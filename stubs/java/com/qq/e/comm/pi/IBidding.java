package com.qq.e.comm.pi;

// Stand-in for the GDT ad SDK's bidding keys (the SDK is served by no registry): the keys of the win and loss
// notifications' maps.
public interface IBidding {
    String ADN_ID = "adnId";
    String LOSS_REASON = "lossReason";
}
