package in.zeta.apollo.push;

/**
 * Push data, tagging interface related to a specific push. PushMessageHandler specifically
 */
public interface PushData {

}
