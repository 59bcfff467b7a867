-- client.lua: the phone's side of a TV box's WebSocket (RemoteClient runs it on a LuaState).
-- connect(url) opens ws://host:port and returns true once the box has accepted the handshake;
-- listen() hands each message that has come in to the Java globals onWelcome, onGetRemoteVideo,
-- onGetRealUrl and onChatSync_Play_Unstart; send(name, value) sends one command.
-- A message is one text frame: its name, a newline, then its value (JSON or a plain value).
-- Lua has no sockets here, so the frames go over java.net.Socket through luajava.

local READ_TIMEOUT = 200
local CONNECT_TIMEOUT = 3000

local socket, input, output

local function close()
	if socket then
		pcall(function() socket:close() end)
	end
	socket, input, output = nil, nil, nil
end
-- A re-run (each RemoteClient runs this script again in the same state) closes the previous run's connection.
if closeConnection then closeConnection() end
closeConnection = close

local function writeBytes(bytes)
	for i = 1, #bytes do
		output:write(bytes[i])
	end
end

local function writeString(s)
	for i = 1, #s do
		output:write(s:byte(i))
	end
end

local function readByte()
	local b = input:read()
	if b < 0 then
		error("closed")
	end
	return b
end

local function readLine()
	local chars = {}
	while true do
		local b = readByte()
		if b == 10 then
			break
		end
		if b ~= 13 then
			chars[#chars + 1] = string.char(b)
		end
	end
	return table.concat(chars)
end

local function readString(len)
	local parts, chunk = {}, {}
	for i = 1, len do
		chunk[#chunk + 1] = readByte()
		if #chunk == 4096 or i == len then
			parts[#parts + 1] = string.char(unpack(chunk))
			chunk = {}
		end
	end
	return table.concat(parts)
end

-- One frame from the phone: FIN set, masked as RFC 6455 asks of a client.
local function sendFrame(opcode, payload)
	local len = #payload
	local bytes = { 128 + opcode }
	if len < 126 then
		bytes[2] = 128 + len
	elseif len < 65536 then
		bytes[2] = 128 + 126
		bytes[3] = math.floor(len / 256)
		bytes[4] = len % 256
	else
		bytes[2] = 128 + 127
		for i = 7, 0, -1 do
			bytes[#bytes + 1] = math.floor(len / 2 ^ (8 * i)) % 256
		end
	end
	local mask = {}
	for i = 1, 4 do
		mask[i] = math.random(0, 255)
		bytes[#bytes + 1] = mask[i]
	end
	for i = 1, len do
		bytes[#bytes + 1] = bit32.bxor(payload:byte(i), mask[(i - 1) % 4 + 1])
	end
	writeBytes(bytes)
	output:flush()
end

-- Reads one frame whose first byte is b1; returns its opcode and payload.
local function readFrame(b1)
	local b2 = readByte()
	local len = b2 % 128
	if len == 126 then
		len = readByte() * 256 + readByte()
	elseif len == 127 then
		len = 0
		for i = 1, 8 do
			len = len * 256 + readByte()
		end
	end
	local mask
	if b2 >= 128 then
		mask = { readByte(), readByte(), readByte(), readByte() }
	end
	local payload = readString(len)
	if mask then
		local out = {}
		for i = 1, len do
			out[i] = string.char(bit32.bxor(payload:byte(i), mask[(i - 1) % 4 + 1]))
		end
		payload = table.concat(out)
	end
	return b1 % 16, payload
end

local function call(name, ...)
	local f = _G[name]
	if f then
		f(...)
	end
end

local function dispatch(message)
	local name, value = message:match("^([^\n]*)\n?(.*)$")
	if name == "WELCOME" then
		call("onWelcome")
	elseif name == "STATUS" then
		call("onGetRemoteVideo", value)
	elseif name == "REALURL" then
		call("onGetRealUrl", value)
	elseif name == "CHATSYNC" then
		call("onChatSync_Play_Unstart", tonumber(value) or 0)
	end
end

function connect(url)
	close()
	local host, port = url:match("^ws://([^:/]+):(%d+)")
	if not host then
		return false
	end
	local ok = pcall(function()
		socket = luajava.newInstance("java.net.Socket")
		socket:connect(luajava.newInstance("java.net.InetSocketAddress", host, tonumber(port)), CONNECT_TIMEOUT)
		socket:setSoTimeout(CONNECT_TIMEOUT)
		input = luajava.newInstance("java.io.BufferedInputStream", socket:getInputStream())
		output = luajava.newInstance("java.io.BufferedOutputStream", socket:getOutputStream())
		local nonce = {}
		for i = 1, 16 do
			nonce[i] = string.char(math.random(97, 122))
		end
		local key = luajava.bindClass("java.util.Base64"):getEncoder():encodeToString(table.concat(nonce))
		writeString("GET / HTTP/1.1\r\nHost: " .. host .. ":" .. port .. "\r\nUpgrade: websocket\r\n"
			.. "Connection: Upgrade\r\nSec-WebSocket-Key: " .. key .. "\r\nSec-WebSocket-Version: 13\r\n\r\n")
		output:flush()
		local status = readLine()
		if not status:match("^HTTP/1%.1 101") then
			error(status)
		end
		while readLine() ~= "" do
		end
		socket:setSoTimeout(READ_TIMEOUT)
	end)
	if not ok then
		close()
	end
	return ok
end

-- Handles every message that has arrived, waiting at most READ_TIMEOUT for the first.
function listen()
	if not socket then
		return
	end
	local ok, first = pcall(readByte)
	if not ok then
		if not tostring(first):match("SocketTimeoutException") then
			close()
		end
		return
	end
	local b1 = first
	while b1 do
		local opcode, payload = readFrame(b1)
		if opcode == 1 then
			dispatch(payload)
		elseif opcode == 9 then
			sendFrame(10, payload)
		elseif opcode == 8 then
			close()
			return
		end
		b1 = nil
		if input:available() > 0 then
			b1 = readByte()
		end
	end
end

function send(name, value)
	if not socket then
		return
	end
	sendFrame(1, name .. "\n" .. (value or ""))
	if name == "CLOSE_WSCONN" then
		sendFrame(8, "")
		close()
	end
end
