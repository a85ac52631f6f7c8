package com.valvalio.beans;

import java.io.Serializable;

/**
 * What a scanned QR code stands for (checkScanQRCode).
 */
public class ScanQrCodeResultBean implements Serializable {
}
