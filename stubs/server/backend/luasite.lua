-- Stand-in for a video site's Lua parser, which the play host names in a real-URL reply whose filter
-- is set: the backend stand-in serves it with {{base}} set to its own address. parse(htmlUrl, source)
-- reads a page address of the form .../play/<vid>-<num>.html and gives the real-URL JSON of that
-- episode, whose media the stand-in serves.
local base = "{{base}}"

function parse(htmlUrl, source)
	local vid, num = string.match(htmlUrl, "/play/(%d+)%-(%d+)%.html")
	if vid == nil then
		return '{"status":404,"data":[]}'
	end
	local media = base .. "/media/" .. vid .. "-" .. num .. ".mp4?q=lua"
	return '{"status":200,"data":[{"vid":"' .. vid .. '","num":"' .. num .. '","url":"' .. htmlUrl
		.. '","source":"' .. source .. '","filter":"","playUrl":{"guoyu":{"HD":["' .. media .. '"]}}}]}'
end
