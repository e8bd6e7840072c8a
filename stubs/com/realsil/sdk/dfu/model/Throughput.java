// Stand-in for the vendor DFU SDK's transfer speed report: the app reads nothing from it.
package com.realsil.sdk.dfu.model;

public class Throughput {
}
