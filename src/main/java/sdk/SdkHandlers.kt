package sdk

/** Marker types of the SDK's placeholder handlers (app.sdk.stubs): they declare no members. */
interface TokenHandler

interface RequestHandler

interface SdkCallback
