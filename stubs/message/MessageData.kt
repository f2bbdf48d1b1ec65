// Stand-in for the customer-service chat SDK's message (message.MessageData; not rebuilt): a plain
// stand-in with the id the app reads.
package message

class MessageData(val id: String?)
